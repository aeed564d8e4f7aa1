/*
 * Declares the Java side of a bridge into native code. Every member is a static native method with
 * no Java body, so a call passes its arguments straight to an implementation in a loaded native
 * library. The argument lists carry a push token, sign-in, sign-out and cancel outcomes, an
 * auto-login check, account login success or failure, device details, an HTTP result string, a
 * UUID, a login start result, and purchase, purchase failure, consume, purchase history and cash
 * shop update data. No state is kept here, and every method returns void, so each call is a
 * one-way notification and any reply must come back by another route.
 */
package com.game.common;

/**
 * The JVM binds each native method to a native symbol built from the package, class and method
 * name. Renaming the class, a method or the package breaks that link, and the break surfaces as
 * UnsatisfiedLinkError at the first call. The same error comes from calling any method before the
 * implementing library has been loaded. Parameter types and order must match the native
 * definitions exactly, because lookup is by name while the native code reads arguments by
 * position. For example, clientShopBuyFailReceive passes two ints before two strings. Reordering
 * them in Java would still link, but the native side would read each value from the wrong slot.
 */
public class GameBindingClass
{
	/******************************************************************************************
	 *
	 * clientPushTokenReceive
	 *
	 ******************************************************************************************/
		public static native void clientPushTokenReceive(String strToken);

		
	/******************************************************************************************
	 *
	 * clientSignOutReceive
	 *
	 ******************************************************************************************/
		public static native void clientSignOutReceive();


	/******************************************************************************************
	 *
	 * clientSignCancelReceive
	 *
	 ******************************************************************************************/
		public static native void clientSignCancelReceive();


	/******************************************************************************************
	 *
	 * clientSignInReceive
	 *
	 ******************************************************************************************/
		public static native void clientSignInReceive(int nSignType, String strToken, boolean bFirstLogin,int nLoginResult);


	/******************************************************************************************
	 *
	 * clientSignAutoLoginCheck
	 *
	 ******************************************************************************************/
		public static native void clientSignAutoLoginCheck(int nSignType, String strToken, boolean bAutoLogin);


    /******************************************************************************************
     *
     * clientEfunAccountLoginReceive
     *
     ******************************************************************************************/
        public static native void clientEfunAccountLoginReceive(String strAccount);


    /******************************************************************************************
     *
     * clientEfunAccountLoginReceiveFail
     *
     ******************************************************************************************/
        public static native void clientEfunAccountLoginReceiveFail();
      
	/******************************************************************************************
	 *
	 * clientDeviceInfoReceive
	 *
	 ******************************************************************************************/
		public static native void clientDeviceInfoReceive(String strDeviceID, int nPlatformType, String strDeviceModel, String strOsVersion, String strAppVersion);


	/******************************************************************************************
	 *
	 * clientDeviceHttp
	 *
	 ******************************************************************************************/
		public static native void clientDeviceHttp(String strResult);


	/******************************************************************************************
	 *
	 * clientUuidReceive
	 *
	 ******************************************************************************************/
		public static native void clientUuidReceive(String strUuid);

		
	/******************************************************************************************
	 *
	 * clientAdjustEventReceive
	 *
	 ******************************************************************************************/
		public static native void clientAdjustEventReceive();


	/******************************************************************************************
	 *
	 * clientLoginStartReceive
	 *
	 ******************************************************************************************/
		public static native void clientLoginStartReceive(int nResult);

		
	/******************************************************************************************
	 *
	 * clientShopBuyReceive
	 *
	 ******************************************************************************************/
		public static native void clientShopBuyReceive(String strOrderID, String strProductID);


	/******************************************************************************************
	 *
	 * clientShopBuyFailReceive
	 *
	 ******************************************************************************************/
		public static native void clientShopBuyFailReceive(int nError, int nResultCode, String strMessage,String strProductID);


	/******************************************************************************************
	 *
	 * clientShopConsumeReceive
	 *
	 ******************************************************************************************/
		public static native void clientShopConsumeReceive(String strOrderID, String strToken);


	/******************************************************************************************
	 *
	 * clientShopBuyHistoryReceive
	 *
	 ******************************************************************************************/
		public static native void clientShopBuyHistoryReceive(int nResult, String strResponseData, String strToken);

    /******************************************************************************************
     *
     * clientCashShopUpdateReceive
     *
     ******************************************************************************************/
        public static native void clientCashShopUpdateReceive(String productId,String paymentMethod,String orderNumber,String orderDate,String status,String paidAmount,String currency);

}
