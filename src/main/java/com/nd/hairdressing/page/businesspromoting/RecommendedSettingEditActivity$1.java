/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.nd.hairdressing.page.businesspromoting;

class RecommendedSettingEditActivity$1 {}
