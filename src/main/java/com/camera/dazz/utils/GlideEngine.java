/*
 * Implements the album picker's ImageEngine interface and adds no members.
 */
package com.camera.dazz.utils;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
