/*
 * Empty class whose only member is a package-private no-argument constructor.
 */
package com.nd.hairdressing.page.shopoperation;

class CouponAddActivity$1 {

	CouponAddActivity$1() {
	}
}
