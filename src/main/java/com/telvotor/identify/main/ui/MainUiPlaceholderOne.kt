/*
 * Declares an empty class with no members or behavior.
 */
package com.telvotor.identify.main.ui

class MainUiPlaceholderOne
