// Stand-in for the album picker's image loader type.
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
