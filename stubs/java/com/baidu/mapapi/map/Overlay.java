/*
 * Stand-in for the Baidu map SDK's overlay on the map (com.baidu.mapapi.map.Overlay).
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
