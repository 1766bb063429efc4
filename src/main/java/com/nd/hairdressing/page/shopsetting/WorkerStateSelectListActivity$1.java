/*
 * An empty class that declares no fields and no methods.
 */
package com.nd.hairdressing.page.shopsetting;

class WorkerStateSelectListActivity$1 {
}
