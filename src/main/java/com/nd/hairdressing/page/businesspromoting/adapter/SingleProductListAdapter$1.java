/*
 * An empty package-private class that declares no fields or methods.
 */
package com.nd.hairdressing.page.businesspromoting.adapter;

class SingleProductListAdapter$1 {
}
