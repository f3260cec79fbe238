/*
 * Implements STRouter, which declares no methods, so this class carries no behaviour of its own.
 */
package com.zalvidor.main.acivity;

import com.zalvidor.commonlib.serice.STRouter;

public class STRouterImpl implements STRouter {
}
