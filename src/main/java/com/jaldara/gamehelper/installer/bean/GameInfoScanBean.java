/*
 * Declares an empty class with no fields or methods.
 */
package com.jaldara.gamehelper.installer.bean;

public class GameInfoScanBean {

}
