/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

class PerformanceAdjustServiceAdapter$1 {
}
