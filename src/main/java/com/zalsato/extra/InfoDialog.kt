/*
 * Declares InfoDialog as an empty class with no members or behaviour.
 */
package com.zalsato.extra

class InfoDialog
