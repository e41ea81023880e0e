// Stand-in for the billing service: answers unpaid.
package com.android.billingclient.api;

/**
 * Empty; the library's SkuDetails parses product JSON.
 */
public class SkuDetails {
}
