/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.jaldara.lib.manager;

class InstallManagerImpl$1 {
}
