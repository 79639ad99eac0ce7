/*
 * Contract for the in-app purchase manager. onCreate and onDestroy bracket its use. Product
 * details and owned items arrive later through an IPurchaseUpdated callback, and canPurchase tells
 * whether a product id can currently be bought.
 */
package com.meldaro.kids.breastfeeding.features.iap;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.List;

public interface IIAPManager {

    int getReqCode();

    void onCreate(Activity activity, @NonNull IPurchaseResultListener listener);
    void onDestroy();

    boolean handleActivityResult(int code, int resultCode, Intent data);

    void getDetails(String skuType, List<String> itemList, @NonNull IPurchaseUpdated listener);
    void startPurchase(String productId, String skuType);

    void getOwnedItems(String skuType, @NonNull IPurchaseUpdated listener);

    String fulLVersionStartingString();
    String subYearStartingString();
    String subMonthStartingString();

    boolean canPurchase(String s);

    void deleteAll();
}
