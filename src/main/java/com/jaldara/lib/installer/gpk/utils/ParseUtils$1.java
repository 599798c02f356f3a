/*
 * Declares an empty package-private class with no members.
 */
package com.jaldara.lib.installer.gpk.utils;

class ParseUtils$1
{
    
}
