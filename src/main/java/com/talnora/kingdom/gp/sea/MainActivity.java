/*
 * Loads the game's native libraries and connects the game to the EfunSDK for account login,
 * character login, payment, product price queries, tracking events and web pages. The game side
 * calls the public static client* methods. Each one posts its work to the UI thread through
 * rclMainActivity and uses the single instance kept in mainActivity, so onCreate must have run
 * before any of them is called. Results go back to the game through GameBindingClass calls, often
 * from inside SDK callbacks. Shared static state includes the product ID queue, the current server
 * name, and the login flags held on LoginListener and RoleLoginListener.
 */
package com.talnora.kingdom.gp.sea;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.eldeto.rcl.RCLMainActivity;
import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.googlepay.billing.Sku;
import com.talnora.kingdom.KingdomListener;
import com.talnora.kingdom.KingdomView;
import com.talnora.kingdom.login.AccountMmanagerListener;
import com.talnora.kingdom.login.MemberCenterListener;
import com.talnora.kingdom.login.ThirdAliasListener;
import com.talnora.kingdom.login.UnbindAccountListener;
import com.talnora.kingdom.pay.GooglePayListener;
import com.talnora.kingdom.pay.WebPayListener;
import com.talnora.kingdom.platform.PlatformCreateListener;
import com.talnora.kingdom.platform.PlatformDestroyListener;
import com.talnora.kingdom.push.PushListener;
import com.talnora.kingdom.role.RoleLogoutListener;
import com.talnora.kingdom.share.FacebookShareListener;
import com.talnora.kingdom.share.FacebookShareLocalListener;
import com.talnora.kingdom.share.KakaoShareListener;
import com.talnora.kingdom.share.TwitterShareListener;
import com.talnora.kingdom.track.TrackEventListener;
import com.talnora.kingdom.web.AdsWallListener;
import com.talnora.kingdom.web.AnnounceListener;
import com.talnora.kingdom.web.CommentListener;
import com.talnora.kingdom.web.PermissionListener;
import com.talnora.kingdom.login.LoginListener;
import com.talnora.kingdom.login.LogoutListener;
import com.talnora.kingdom.role.RoleLoginListener;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.callback.EfunQuerySkuDetailsCallback;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunLanguageEnum;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunLoginAuthEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdk.entrance.entity.EfunRoleEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.game.common.DeviceUuidFactory;
import com.game.common.GameBindingClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends RCLMainActivity implements KingdomView {
	private static final String TAG = "MainActivity";
	
	private String mUid = "";
	/**
	 * Sent to the game together with versionName, buildType and the boot resource version by
	 * clientUuid.
	 */
	private int versionCode = 10013; // (最终版本Live) 메인버전코드_서브버전코드_버그픽스코드
	private String versionName = "1.00.13"; // 버전 네임
	private String buildType = "Live";// (최종버전 Live) Live 실섭, Beta 베타섭, FT 테스트 서버, Cafe CAFE서버
	
	/**
	 * Chooses which device-info flag clientUuid reports: an empty string for PAY_GOOGLE and "T"
	 * for any other type.
	 */
	private EfunPayType eMyPayType = EfunPayType.PAY_GOOGLE;
	
	/**
	 * Runs once when the class is initialized, so the three native libraries are loaded before any
	 * instance or static bridge method can call into them.
	 */
	static
	{
		System.loadLibrary("Detour_Lib_Android");
		System.loadLibrary("Protobuf_Lib_Android");
		System.loadLibrary("Game_Lib_Android");
	}
	
	/**
	 * Groups the billing error codes as int constants; the values jump from 5 to 10.
	 * clientShopBuy_Efun reports 3 on any payment failure, which is USE_BIILLINGCODE_ERROR.
	 */
	public @interface GCBillingErrorCode {
		int CANCEL							= 1;	// 사용자취소
		int SHOP_ITEM_NO_SEARCH				= 2;	// 구글상점에빈 list리스트획득
		int USE_BIILLINGCODE_ERROR			= 3;	// 잘못된결제코드 사용
		int CONNECT_FAIL					= 4;	// 인터넷연결
		int Billing_USE						= 5;	// google컨트롤컴포넌트이용
		int ALREADY_OWNED					= 10;	// 아이템이미 구매됨
		int ALREADY_OWNED_WAIT				= 11;	// 갖고있는아이템을체크한다.
		int ALREADY_OWNED_FAIL				= 12;	// 아이템체크실패
		int ALREADY_OWNED_FAIL_SEARCH_ITEM  = 13;	// 아이템체크실패-0
		int WAIT_DATE_LOADING				= 14;	// 서버데이터기다림
	}

	private static DeviceUuidFactory myUUID;	// UUID를만든다. 해당기계의 유일한 code

	Vibrator mVibrator = null;

	/**
	 * Static handle that the static bridge methods use to reach instance state such as mUid and
	 * mVibrator. It stays null until onCreate runs.
	 */
	private static MainActivity mainActivity = null;

	private static List<String> productIds = new ArrayList<String>();// 조회할 상품 ID 리스트
	/**
	 * After clientShopListUpdateEnd runs, this refers to the same list object as productIds, so
	 * draining it in batches also empties productIds.
	 */
	private static List<String> productIds_temp = new ArrayList<String>();// 전송 대기 리스트

	/**
	 * Set only when a character is created (login type 1) and read as the server name for purchase
	 * tracking events, so it is null until then.
	 */
	private static String mNowServerName = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The statics are assigned and reset before super.onCreate because static fields outlive a
		// recreated activity in the same process. Otherwise an old product list or server name
		// would carry over.
		rclMainActivity = this;
		mainActivity = this;
		productIds.clear();
		mNowServerName = null;

		super.onCreate(savedInstanceState);
		
		// 디바이스별 고유번호
		myUUID = new DeviceUuidFactory(this);

		// 登录SDK初始化
		EfunLogUtil.enableLogLevel(Log.VERBOSE);
		// The SDK is initialized before its onCreate hook is forwarded; the other lifecycle
		// overrides below assume this has already happened.
		EfunSDK.getInstance().initial(this);
		EfunSDK.getInstance().onCreate(this, savedInstanceState);
		
		// Kept for clientVibration, which dereferences it without a null check.
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Override public void onStart() {
		super.onStart();
		EfunSDK.getInstance().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		EfunSDK.getInstance().onRestart(this);
	}

	@Override public void onResume() {
		super.onResume();
		EfunSDK.getInstance().onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		EfunSDK.getInstance().onPause(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EfunSDK.getInstance().onStop(this);
	}

	@Override public void onDestroy() {
		super.onDestroy();
		EfunSDK.getInstance().onDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		EfunSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	/**
	 * 클라이언트에게 기계 uuid를 전달한다.
	 * java->cs
	 */
	public static void clientUuid() {
		// Closes any open character session before reporting, so the game starts from a state
		// where no role is logged in. Device info is sent before the UUID.
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// efun시스템닫기
				efunPlatformClose();
				if(mainActivity.eMyPayType == EfunPayType.PAY_GOOGLE) {
					GameBindingClass.clientDeviceInfoReceive(mainActivity.buildType, mainActivity.versionCode,
					                                         mainActivity.versionName, BootActivity.bootResourcesVersion, "");
				} else {
					// mycard상태, 결제 과정서 사용
					GameBindingClass.clientDeviceInfoReceive(mainActivity.buildType, mainActivity.versionCode,
					                                         mainActivity.versionName, BootActivity.bootResourcesVersion, "T");
				}

				GameBindingClass.clientUuidReceive(myUUID.getDeviceUuid().toString());
			}
		});
	}

	public static void clientPushToken() {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// java->cs 테스트용 토큰을전달한다.
				GameBindingClass.clientPushTokenReceive("TWPushTokenTest");
			}
		});
	}

	/****************** efun계정관리 ********************/
	public static void clientSignAutoLoginCheck(final int nSignType) {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Passing true makes efunLogin skip the logout-first step, even if an account
				// session is already flagged as logged in; nSignType is not used.
				efunLogin(true);
			}
		});
	}

	public static void clientSignIn(final int nSignType) {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Manual sign-in passes false, so an account that is already logged in is logged
				// out first and then logged in again.
				efunLogin(false);
			}
		});
	}

	public static void clientSignOut() {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// efun시스템닫기
				EfunSDK.getInstance().efunDestoryPlatform(mainActivity);
				new LogoutListener(mainActivity).onLogout();
			}
		});
	}

	public static void clientSignCancel() {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new LogoutListener(mainActivity).onLogout();
			}
		});
	}

	/******************** 행동분석 ********************/
	public static void clientAdjustEvent(final String eventToken) {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void clientAdjustEventTW(final int nEventType, final String eFunID, final String heroID, final String heroName, final String heroLevel,
	                                       final String serverCode, final String serverName, final String u8EventName,
	                                       final String u8EventTokenKey, final String u8EventTokenValue) {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only the event name, the stored uid, the role and the server info reach the SDK.
				// The event type, ID and token key/value arguments are not used.
				EfunTrackingEventEntity entity = new EfunTrackingEventEntity.TrackingEventBuilder(u8EventName)
						.setUserId(mainActivity.getUid())
						.setRoleInfo(heroID, heroName, heroLevel)
						.setServerInfo(serverCode, serverName)
						.build();
				EfunSDK.getInstance().efunTrackEvent(mainActivity, entity);
			}
		});
	}

	public static void clientAdjustStop() {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void clientAdjustEvent_Cash(final String strPrice, final String orderID) {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/******************** efun전용기능 ********************/
	public static void clientEfunAccountLogin(final String returnToken) {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// efun계정명, 비밀번호로그인처리 success 후 들어오는 처리
				// CS로결과를돌려주다(uid, timestamp, expired, sign, tokenData, event)
				try {
					// Expects {"data":{userId, event, expired, accessToken, sign, timestamp}}. A
					// missing key, a wrong type or malformed JSON throws JSONException, and the
					// catch below then tells the game the login failed.
					JSONObject tokenObj = new JSONObject(returnToken);
					JSONObject dataObj = tokenObj.getJSONObject("data");
					long userId = dataObj.getLong("userId");
					String event = dataObj.getString("event");
					String expired = dataObj.getString("expired");
					String accessToken = dataObj.getString("accessToken");
					String sign = dataObj.getString("sign");
					String timestamp = dataObj.getString("timestamp");
					// efunUid = userId Client에 uid에game사용하도록 저장
					mainActivity.setUid(userId + "");
					GameBindingClass.clientEfunAccountLoginReceive(mainActivity.getUid());

					// 보안체크용
					EfunSDK.getInstance().efunSecurityPassBackSDK(mainActivity,
					                                              new EfunLoginAuthEntity(userId + "", timestamp, expired, sign, accessToken, event));

				} catch(JSONException e) {
					e.printStackTrace();
					// CS로결과를돌려주다(로그인토큰처리실패)
					GameBindingClass.clientEfunAccountLoginReceiveFail();
				}
			}
		});
	}

	public static void clientEfunHeroLoginData(
			final int loginDataType, final String heroUID, final String heroName, final String heroLevel, final String serverCode, final String serverName, final String VIPLevel) {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// efun시스템닫기
				efunPlatformClose();

				// The role login is always sent, after any earlier role session has been closed;
				// the switch only adds extra steps for types 0 and 1.
				EfunRoleEntity entity = new EfunRoleEntity(mainActivity.getUid(), serverCode, serverName, heroUID, heroName, heroLevel);
				EfunSDK.getInstance().efunRoleLogin(mainActivity, entity);

				switch(loginDataType) {
				case 0: {// 처음 접속

					// customerService
					EfunPlatformEntity platformEntity = new EfunPlatformEntity(mainActivity.getUid(), serverCode, heroUID, heroName, heroLevel, "");
					// customerService창열기
					EfunSDK.getInstance().efunShowPlatform(mainActivity, platformEntity);
				}
					break;
				case 1: {// 캐릭터 생성
					{
						EfunTrackingEventEntity entity1 = new EfunTrackingEventEntity.TrackingEventBuilder("createdRole")
								.setUserId(mainActivity.getUid())
								.setRoleInfo(heroUID, heroName, heroLevel)
								.setServerInfo(serverCode, serverName)
								.build();
						EfunSDK.getInstance().efunTrackEvent(mainActivity, entity1);

						// Setting this flag makes the next efunPlatformClose log the role out and
						// destroy the platform. It also ties this server name to later purchase
						// tracking.
						RoleLoginListener.mIsRoleLogined = true;
						mNowServerName = serverName;

					}
				}
					break;
				default:
					break;
				}
			}
		});
	}

	public static void clientEfunHeroLoginOut(
			final String heroUID, final String heroName, final String heroLevel, final String serverCode, final String serverName, final String VIPLevel) {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The role is logged out before the platform is destroyed, in the same order as
				// efunPlatformClose. However, this path leaves RoleLoginListener.mIsRoleLogined
				// unchanged.
				EfunSDK.getInstance().efunRoleLogout(mainActivity);
				EfunSDK.getInstance().efunDestoryPlatform(mainActivity);
			}
		});
	}

	public static void clientEfunSDKContents(final int eFunSDKContentsType, final String heroUID, final String heroName, final String heroLevel, final String serverCode, final String serverName, final String VIPLevel) {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 오픈
				if(eFunSDKContentsType == 1) {
					EfunWebPageEntity entity = EfunWebPageEntity.getAppCommentEntity(heroUID, heroName, serverCode, heroLevel, new EfunWebviewCallback() {
						@Override
						public void onFinish() {
							Log.e("efun", "clientEfunSDKContents(" + eFunSDKContentsType + ") 系统公告,关闭页面");
						}
					});
					// Add custom parameters <key,value>
					entity.setCustomizedKey("level");
					entity.setCustomizedValue(heroLevel);
					EfunSDK.getInstance().efunOpenWebPage(mainActivity, entity);
				}
			}
		});
	}

	public static void clientEfunLanguage(final int nLanguageCode) {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Codes 0 to 10 each map to a locale, and codes 1 and 8 both map to zh_CH. Any
				// other code, for example 42, keeps the en_US default.
				EfunLanguageEnum aLang = EfunLanguageEnum.en_US;
				if(nLanguageCode == 0)
					aLang = EfunLanguageEnum.en_US;
				else if(nLanguageCode == 1)
					aLang = EfunLanguageEnum.zh_CH;
				else if(nLanguageCode == 2)
					aLang = EfunLanguageEnum.en_US;
				else if(nLanguageCode == 3)
					aLang = EfunLanguageEnum.es_ES;
				else if(nLanguageCode == 4)
					aLang = EfunLanguageEnum.pt_PT;
				else if(nLanguageCode == 5)
					aLang = EfunLanguageEnum.ru_RU;
				else if(nLanguageCode == 6)
					aLang = EfunLanguageEnum.de_DE;
				else if(nLanguageCode == 7)
					aLang = EfunLanguageEnum.fr_FR;
				else if(nLanguageCode == 8)
					aLang = EfunLanguageEnum.zh_CH;
				else if(nLanguageCode == 9)
					aLang = EfunLanguageEnum.th_TH;
				else if(nLanguageCode == 10)
					aLang = EfunLanguageEnum.tr_TR;

				EfunSDK.getInstance().efunSetLanguage(mainActivity, aLang);
			}
		});
	}

	/******************** google결제 ********************/
	public static void clientShopListUpdate(final String productID) {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Called once per product after clientShopListUpdateStart clears the list. Because
				// the work runs on the UI thread, adds happen in call order and duplicates are
				// kept.
				productIds.add(productID);
			}
		});
	}

	public static void clientShopListUpdateStart() {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				productIds.clear();
			}
		});
	}

	// 가격 싱크 관련 함수
	public static void clientShopListUpdateEnd_Loop() {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 10개씩 분할 요청

				final List<String> productIds_now = new ArrayList<String>();
				// Moves at most 10 IDs from the head of the shared queue into this request. For
				// example, 23 IDs are sent as batches of 10, 10 and 3.
				for(int i = 0; i < 10; ++i) {
					if(productIds_temp.size() == 0) {
						break;
					}
					productIds_now.add(productIds_temp.get(0));
					productIds_temp.remove(0);
				}

				// An empty queue means every batch has been sent, so the game is told to continue
				// with value 1.
				if(productIds_now.size() == 0) {
					GameBindingClass.clientLoginStartReceive(1);
					return;
				}

				// efun, 상품 리스트검출, 리스트로 들어온 값에 대한 google결제할 상품 리스트 조회결과값 callback 수신
				EfunQueryProductDetailEntity entity = new EfunQueryProductDetailEntity(EfunPayType.PAY_GOOGLE, productIds_now, new EfunQuerySkuDetailsCallback() {
					@Override
					public void success(Map<String, Sku> map) {
						// 상품정보를 game에 전달 List<Sku>
						for(String s : productIds_now) {
							Sku sku = map.get(s);
							if(sku != null) {
								GameBindingClass.clientCashShopUpdateReceive(
										sku.getSku(), sku.getType(), sku.getPrice(), sku.getTitle(), sku.getDescription(),
										String.valueOf(sku.getPriceAmountMicros()), sku.getPriceCurrencyCode());
							}
						}
						if(productIds_temp.size() == 0) {
							// 다음 단계로 진행
							GameBindingClass.clientLoginStartReceive(1);
						} else {
							// Each success requests the next batch, so batches run one after
							// another and never overlap. The game hears clientLoginStartReceive
							// only after the last batch.
							mainActivity.clientShopListUpdateEnd_Loop();
						}
					}

					@Override
					public void failed(String errorMsg) {
						// 조회과정에서 abnormal발생시
						Log.e("error", errorMsg);
						// A failed query stops the batching and still lets the game continue, so
						// any IDs left in the queue are never priced.
						GameBindingClass.clientLoginStartReceive(1);
					}
				});
				EfunSDK.getInstance().efunPayProductsInfoWithIDs(mainActivity, entity);
			}
		});
	}

	public static void clientShopListUpdateEnd() {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// With no products queued, the price query is skipped and the game is released
				// straight away.
				if(productIds.size() == 0) {
					GameBindingClass.clientLoginStartReceive(1);
					return;
				}

				// Aliases the list instead of copying it, so the batch loop consumes productIds
				// itself.
				productIds_temp = productIds;
				mainActivity.clientShopListUpdateEnd_Loop();
			}
		});
	}

	public static void clientShopBuy(final String productID) {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void clientShopBuy_Efun(final String productId, final String usdPrice, 
            final String efunID, final String serverCode, final String heroID, final String heroName, final String heroLevel, final String reMark, final String payStone, final String payMoney) {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final String temp_serverCode = serverCode;
				final String temp_roleId = heroID;
				final String temp_roleName = heroName;
				final String temp_roleLevel = heroLevel;
				final String temp_usdPrice = usdPrice;
				final String temp_productId = productId;

				// payment화면 열기
				EfunPayEntity entity = new EfunPayEntity(EfunPayType.PAY_GOOGLE, mainActivity.getUid(), temp_serverCode, temp_roleId, temp_roleName, temp_roleLevel, reMark, temp_productId, payStone, payMoney, new EfunPayCallBack() {
					@Override
					public void onPaySuccess(Bundle bundle) {
						Log.i("efun", "===========success==============");
						// 결제 이벤트 분석
						if(temp_usdPrice.equals("0.99") || temp_usdPrice.equals("9.99") || temp_usdPrice.equals("49.99") || temp_usdPrice.equals("99.99")) {
							String pricePay = "pay_" + temp_usdPrice;

							EfunTrackingEventEntity entity1 = new EfunTrackingEventEntity.TrackingEventBuilder(pricePay)
									.setUserId(mainActivity.getUid())
									.setRoleInfo(temp_roleId, temp_roleName, temp_roleLevel)
									.setServerInfo(temp_serverCode, mNowServerName)
									.build();
							EfunSDK.getInstance().efunTrackEvent(mainActivity, entity1);
						}

						// The game is told the purchase succeeded with the product ID and an empty
						// second argument. Failures always report code 3 with zero and empty
						// detail fields.
						GameBindingClass.clientShopBuyReceive(temp_productId, "");
					}

					@Override
					public void onPayFailure(Bundle bundle) {
						Log.i("efun", "===========failure==============");
						GameBindingClass.clientShopBuyFailReceive(3, 0, "", "");
					}
				});
				EfunSDK.getInstance().efunPay(mainActivity, entity);
			}
		});
	}

	public static void clientShopBuy_Efun_Third_Platform(final String productId, final String usdPrice,
			final String efunID, final String serverCode, final String heroID, final String heroName, final String heroLevel, final String reMark, final String payStone, final String payMoney) {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 결제 인터페이스 열기
				EfunPayEntity entity = new EfunPayEntity(EfunPayType.PAY_THIRD_PLATFORM, mainActivity.getUid(), serverCode, heroID, heroName, heroLevel, reMark, productId, payStone, payMoney, new EfunPayCallBack() {
					@Override
					public void onPaySuccess(Bundle bundle) {
						Log.i("efun", "===========clientShopBuy_Efun_Third_Platform success==============");
					}

					@Override
					public void onPayFailure(Bundle bundle) {
						Log.i("efun", "===========clientShopBuy_Efun_Third_Platform failure==============");
					}
				});
				EfunSDK.getInstance().efunPay(mainActivity, entity);
			}
		});
	}

	public static void clientShopBuyEFunCheck(final String efunID, final String serverCode, final String heroID, final String heroName, final String heroLevel) {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 결제 상태 조회
				EfunCheckPayOrdersEntity entity = new EfunCheckPayOrdersEntity(efunID, serverCode, heroID, heroName, heroLevel);
				entity.setPayType(EfunPayType.PAY_GOOGLE);

				EfunSDK.getInstance().checkGooglePayOrderPurchase(mainActivity, entity);
			}
		});
	}

	public static void clientShopConsume(final String productID, final String token) {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/******************** 기계단말관련 ********************/
	public static void clientVibration(final long vibtime) {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Vibrates for vibtime milliseconds.
				mainActivity.mVibrator.vibrate(vibtime);
			}
		});
	}

	public static void clientDeviceHttps(final String jsonData) {
		rclMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	//-----------------------------------------------------------------------------
	@Override
	public void show(String msg) {
		// Null or empty messages are dropped and nothing is logged for them.
		if (!TextUtils.isEmpty(msg)) {
			Log.w(TAG, "msg :: " + msg);
		}
	}

	@Override
	public String getUid() {
		// Starts as an empty string until a successful account login stores the user ID, so SDK
		// entities built earlier carry an empty uid.
		return mUid;
	}

	@Override
	public void setUid(String uid) {
		this.mUid = uid;
	}

	public static void efunPlatformClose() {
		// Acts only while a character is flagged as logged in, and it clears the flag afterwards.
		// This makes repeated calls from clientUuid, efunLogin and clientEfunHeroLoginData
		// harmless no-ops.
		if(RoleLoginListener.mIsRoleLogined) {
			Log.d(TAG, "이미 캐릭터 로그인되어 있음, 로그아웃 진행");
			EfunSDK.getInstance().efunRoleLogout(mainActivity);
			EfunSDK.getInstance().efunDestoryPlatform(mainActivity);

			RoleLoginListener.mIsRoleLogined = false;
		}
	}

	public static void efunLogin(final boolean bAutoLogin) {
		efunPlatformClose();

		// 계속 로그인 상태라면 로그아웃 먼저 처리
		if(LoginListener.mIsAccountLogined == true && bAutoLogin == false) {
			Log.d("", "login == true && autologin == false - 로그아웃부터 처리");
			EfunLogoutEntity entity = new EfunLogoutEntity(new EfunLogoutListener() {
				@Override
				public void afterLogout() {
					// 로그아웃 후 로그인
					new LoginListener(mainActivity).onLogin(bAutoLogin);
				}
			});
			EfunSDK.getInstance().efunLogout(mainActivity, entity);
		}
		// 로그인 진행
		else {
			new LoginListener(mainActivity).onLogin(bAutoLogin);
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	// The SDK handlers, one options menu item each
	private final KingdomListener[] mHandlers = {new AccountMmanagerListener(this), new MemberCenterListener(this),
			new ThirdAliasListener(this), new UnbindAccountListener(this), new GooglePayListener(this), new WebPayListener(this),
			new PlatformCreateListener(this), new PlatformDestroyListener(this), new PushListener(this), new RoleLoginListener(this),
			new RoleLogoutListener(this), new FacebookShareListener(this), new FacebookShareLocalListener(this),
			new KakaoShareListener(this), new TwitterShareListener(this), new TrackEventListener(this), new AdsWallListener(this),
			new AnnounceListener(this), new CommentListener(this), new PermissionListener(this)};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for(int i = 0; i < mHandlers.length; ++i)
			menu.add(Menu.NONE, i, i, mHandlers[i].getClass().getSimpleName().replace("Listener", ""));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items come only from onCreateOptionsMenu, so the item ID is always a valid index. The
		// handler is given a null view.
		mHandlers[item.getItemId()].onClick(null);
		return true;
	}

}
