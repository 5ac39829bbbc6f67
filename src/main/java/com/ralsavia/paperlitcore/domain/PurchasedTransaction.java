/*
 * Holds one purchase and carries it across a Parcel. writeToParcel and createFromParcel must keep
 * the same field order: purchase id, date as epoch milliseconds, the product's JSON text, then the
 * issue id list. The product travels as the text of its toString and is rebuilt with
 * StoreProduct.parse, so a null product comes back null.
 */
package com.ralsavia.paperlitcore.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A purchase of a store product, with the store product ids of the issues it was used for.
 */
public class PurchasedTransaction implements Parcelable {

    private final String purchaseId;
    private final Date purchaseDate;
    private final StoreProduct product;
    private final List<String> issueIds;

    public PurchasedTransaction(String purchaseId, Date purchaseDate, StoreProduct product, List<String> issueIds) {
        this.purchaseId = purchaseId;
        this.purchaseDate = purchaseDate;
        this.product = product;
        this.issueIds = issueIds;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public Date getPurchaseDate() {
        return purchaseDate;
    }

    public StoreProduct getProduct() {
        return product;
    }

    public List<String> getIssueIds() {
        return issueIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(purchaseId);
        // purchaseDate must not be null, because its milliseconds are written without a check.
        out.writeLong(purchaseDate.getTime());
        out.writeString(product == null ? null : product.toString());
        out.writeStringList(issueIds);
    }

    public static final Creator<PurchasedTransaction> CREATOR = new Creator<PurchasedTransaction>() {
        @Override
        public PurchasedTransaction createFromParcel(Parcel in) {
            String purchaseId = in.readString();
            Date date = new Date(in.readLong());
            String product = in.readString();
            // The issue ids are read into a new list, so the rebuilt transaction holds a list of
            // its own.
            List<String> issueIds = new ArrayList<>();
            in.readStringList(issueIds);
            return new PurchasedTransaction(purchaseId, date, product == null ? null : new StoreProduct().parse(product), issueIds);
        }

        @Override
        public PurchasedTransaction[] newArray(int size) {
            return new PurchasedTransaction[size];
        }
    };
}
