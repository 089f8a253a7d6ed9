/*
 * Declares an empty class with no fields or methods.
 */
package net.zendetra.scratchpad.lorriza;

class Placeholder {
}
