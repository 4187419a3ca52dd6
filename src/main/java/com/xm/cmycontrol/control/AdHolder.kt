package com.xm.cmycontrol.control

/** What the app knows of its ad setup. */
class AdHolder(val fusionData: FusionData)

/** advertisingModel "e" stops the load-to-show retries at the first failure. */
class FusionData(val advertisingModel: String)
