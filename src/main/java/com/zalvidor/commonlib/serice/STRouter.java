package com.zalvidor.commonlib.serice;

/**
 * The app's route map, implemented by the main module.
 */
public interface STRouter {
}
