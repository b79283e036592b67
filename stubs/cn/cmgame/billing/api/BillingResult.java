package cn.cmgame.billing.api;

/**
 * Stand-in for the CMGame billing SDK (not served by any registry): the result codes of
 * GameInterface.doBilling.
 */
public class BillingResult {
	public static final int SUCCESS = 1;
	public static final int FAILED = 2;
	public static final int CANCELLED = 3;
}
