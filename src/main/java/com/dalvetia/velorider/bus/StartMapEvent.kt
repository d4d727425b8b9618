package com.dalvetia.velorider.bus

/**
 * Posted once the permissions the map needs are settled, so the driver's map can start.
 */
class StartMapEvent
