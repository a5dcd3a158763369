/*
 * Common-side mod entry point; on initialization it only logs a greeting through a logger named
 * after the mod id.
 */
package com.gardavia.flowmod;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlowMenu implements ModInitializer {
    public static final String MOD_ID = "flow-menu";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Hello Fabric world!");
    }
}
