// Stand-in for the maker's store library, which no registry serves: it keeps the goods it is
// handed and answers every purchase unpaid. Only a test's own call to payNextPurchase makes the
// next purchase succeed.
package com.dm.doodlestorelibrary;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.Map;

public class DoodleStore {
    private final Map<String, Goods> goods = new HashMap<>();
    private boolean nextPaid;

    public DoodleStore(Goods... goods) {
        for (Goods g : goods) this.goods.put(g.getSku(), g);
    }

    public void purchase(String sku) {
        Goods g = goods.get(sku);
        if (g == null || !nextPaid) {
            Log.d("DoodleStore", "unpaid: " + sku);
            return;
        }
        nextPaid = false;
        g.onPurchaseSuccess(new Purchase());
    }

    public void payNextPurchase() {
        nextPaid = true;
    }
}
