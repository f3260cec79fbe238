/*
 * setRouter stores the given STRouter in one static field, replacing any earlier one.
 */
package com.zalvidor.commonlib.serice;

public class STRouterUtil {

    private static STRouter router;

    public static void setRouter(STRouter inRouter) {
        router = inRouter;
    }
}
