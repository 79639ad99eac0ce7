/*
 * Static helpers, each running one short fixed sequence: building text with StringBuilder, filling
 * a HashMap or Bundle, small int arithmetic, Android span and layout setup, building a
 * BillingResult, and handing built text to pc.d, p_2.a or the SdkLocator handler. The methods
 * share no state and need no call order. The ones that take a StringBuilder append to it in place.
 */
package androidx.sqlite.db.framework;

import adsupport.AdRequestHelper;
import adsupport.SdkLocator;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.RelativeLayout;

import com.adcolony.sdk.U_2;
import com.adcolony.sdk.Y;
import com.android.billingclient.api.BillingResult;
import com.applovin.impl.mediation.g_2;
import com.applovin.impl.pc;
import com.applovin.impl.sdk.j_2;
import com.applovin.impl.sdk.p_2;
import com.applovin.mediation.MaxAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class a_2 {
  public static void A(StringBuilder sb, String str, long j, String str2) {
    sb.append(str);
    sb.append(j);
    sb.append(str2);
  }

  /**
   * Puts num under str, then boxes i under str2. If the keys are equal, the second put wins, so
   * B(m, "k", 1, 2, "k") leaves k mapped to 2.
   */
  public static void B(HashMap map, String str, Integer num, int i, String str2) {
    map.put(str, num);
    map.put(str2, i);
  }

  /**
   * Int arithmetic that wraps on overflow: C(31, 7, 3, 5) is 7 * 31 + 3 + 5 = 225.
   */
  public static int C(int i, int i2, int i3, int i4) {
    return (i2 * i) + i3 + i4;
  }

  /**
   * Uses the float's raw bit pattern, so 0.0f and -0.0f give different results. a(0.0f, 5, 31) is
   * (0 + 5) * 31 = 155.
   */
  public static int a(float f, int i, int i2) {
    return (Float.floatToIntBits(f) + i) * i2;
  }

  /**
   * b(2, 3, 4, 100) is 100 - (2 + 3) * 4 = 80.
   */
  public static int b(int i, int i2, int i3, int i4) {
    return i4 - ((i + i2) * i3);
  }

  public static Bundle c(String str, String str2) {
    Bundle bundle = new Bundle();
    bundle.putString(str, str2);
    return bundle;
  }

  /**
   * The single-argument addRule adds rule i3 with no anchor view.
   */
  public static RelativeLayout.LayoutParams d(int i, int i2, int i3) {
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i, i2);
    layoutParams.addRule(i3);
    return layoutParams;
  }

  public static BillingResult e(int i, String str) {
    BillingResult.Builder builder = BillingResult.newBuilder();
    builder.setResponseCode(i);
    builder.setDebugMessage(str);
    return builder.build();
  }

  public static Object f(j_2 sdk, String str) {
    return sdk.i0().getExtraParameters().get(str);
  }

  public static String g(long j, String str, String str2) {
    StringBuilder sb = new StringBuilder(str);
    sb.append(j);
    sb.append(str2);
    return sb.toString();
  }

  /**
   * The returned string keeps whatever sb already held, followed by g_2.c(wrapper), str and the
   * Bundle's toString text.
   */
  public static String h(g_2 wrapper, StringBuilder sb, String str, Bundle bundle) {
    sb.append(g_2.c(wrapper));
    sb.append(str);
    sb.append(bundle);
    return sb.toString();
  }

  /**
   * A null obj is appended as the text "null".
   */
  public static String i(Object obj, String str) {
    StringBuilder sb = new StringBuilder(str);
    sb.append(obj);
    return sb.toString();
  }

  public static String j(String str) {
    StringBuilder sb = new StringBuilder();
    sb.append(str);
    return sb.toString();
  }

  public static String k(String str, String str2, String str3, String str4) {
    return str + str2 + str3 + str4;
  }

  public static String l(StringBuilder sb, long j, char c) {
    sb.append(j);
    sb.append(c);
    return sb.toString();
  }

  public static StringBuilder m(String str, String str2) {
    StringBuilder sb = new StringBuilder(str);
    sb.append(str2);
    return sb;
  }

  public static HashMap n(String str, String str2) {
    HashMap hashMap = new HashMap();
    hashMap.put(str, str2);
    return hashMap;
  }

  public static HashMap o(String str, String str2, String str3, String str4) {
    HashMap hashMap = new HashMap();
    hashMap.put(str, str2);
    hashMap.put(str3, str4);
    return hashMap;
  }

  /**
   * Each single call is synchronized, but iterating the list still needs a synchronized block on
   * it.
   */
  public static List p() {
    return Collections.synchronizedList(new ArrayList());
  }

  /**
   * The order is i, str, i2, str2, so q(3, 5, "x", "", sb) appends "3x5".
   */
  public static void q(int i, int i2, String str, String str2, StringBuilder sb) {
    sb.append(i);
    sb.append(str);
    sb.append(i2);
    sb.append(str2);
  }

  public static void r(int i, int i2, String str, boolean z) {
    SdkLocator.getInstance().getHandler().handle(i, i2, str, z);
  }

  /**
   * StyleSpan(i) covers characters from i2 up to but not including i3, and i4 holds the span
   * flags.
   */
  public static void s(int i, SpannableStringBuilder spannableStringBuilder, int i2, int i3, int i4) {
    spannableStringBuilder.setSpan(new StyleSpan(i), i2, i3, i4);
  }

  public static void t(int i, String str, String str2) {
    pc.d(str2, new StringBuilder(str).append(i).toString());
  }

  public static void u(int i, HashMap map, String str, int i2, String str2) {
    map.put(str, i);
    map.put(str2, i2);
  }

  public static void v(SpannableStringBuilder spannableStringBuilder, int i, int i2, int i3) {
    spannableStringBuilder.setSpan(new UnderlineSpan(), i, i2, i3);
  }

  /**
   * putBoolean on target runs before factory.a(payload).b(). Target and payload are separate
   * arguments.
   */
  public static void w(U_2 target, String str, boolean z, Y factory, U_2 payload) {
    AdRequestHelper.putBoolean(target, str, z);
    factory.a(payload).b();
  }

  public static void x(String str, String str2, p_2 logger, String str3) {
    logger.a(str3, new StringBuilder(str).append(str2).toString());
  }

  public static void y(String str, String str2, String str3) {
    pc.d(str3, new StringBuilder(str).append(str2).toString());
  }

  /**
   * The listener is appended through its toString. The whole text of sb then goes to logger.a with
   * tag str.
   */
  public static void z(StringBuilder sb, MaxAdListener maxAdListener, p_2 logger, String str) {
    sb.append(maxAdListener);
    logger.a(str, sb.toString());
  }
}
