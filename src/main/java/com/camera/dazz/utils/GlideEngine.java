package com.camera.dazz.utils;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * 相册的图片加载引擎
 */
public class GlideEngine implements ImageEngine {
}
