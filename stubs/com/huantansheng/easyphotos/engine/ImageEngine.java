// Stand-in for the album picker's image loader.
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
