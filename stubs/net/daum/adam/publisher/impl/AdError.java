/*
 * Stand-in for the AdAM ad service's error type, handed to AdView.OnAdFailedListener. The
 * stand-in AdView never fails, so nothing creates one.
 */
package net.daum.adam.publisher.impl;

public class AdError {
}
