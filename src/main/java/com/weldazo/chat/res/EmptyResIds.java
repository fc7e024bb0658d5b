/*
 * Declares an empty final class with no fields or methods.
 */
package com.weldazo.chat.res;

public final class EmptyResIds
{
}
