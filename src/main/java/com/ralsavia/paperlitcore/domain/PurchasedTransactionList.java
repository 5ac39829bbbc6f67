/*
 * Wraps the user's purchases so the whole list can cross a Parcel. Each transaction is written and
 * read through PurchasedTransaction's own parcel methods.
 */
package com.ralsavia.paperlitcore.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's purchases, as billing hands them over.
 */
public class PurchasedTransactionList implements Parcelable {

    private final List<PurchasedTransaction> transactions;

    public PurchasedTransactionList(List<PurchasedTransaction> transactions) {
        this.transactions = transactions;
    }

    public List<PurchasedTransaction> getTransactions() {
        return transactions;
    }

    public int getCount() {
        // A null list counts as zero purchases.
        return transactions == null ? 0 : transactions.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(transactions);
    }

    public static final Creator<PurchasedTransactionList> CREATOR = new Creator<PurchasedTransactionList>() {
        @Override
        public PurchasedTransactionList createFromParcel(Parcel in) {
            // Every element is rebuilt with PurchasedTransaction.CREATOR, so the element layout is
            // the one PurchasedTransaction writes. A list written as null comes back as null.
            return new PurchasedTransactionList(in.createTypedArrayList(PurchasedTransaction.CREATOR));
        }

        @Override
        public PurchasedTransactionList[] newArray(int size) {
            return new PurchasedTransactionList[size];
        }
    };
}
