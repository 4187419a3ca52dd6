package com.xm.cmycontrol.control

/** Where a container is placed on the screen. */
class Position
