/*
 * Map entry that is also ordered by its key and belongs to an owning Dl. compareTo casts both keys
 * to Comparable, so the keys of any two compared entries must be comparable with each other.
 * equals and hashCode follow the Map.Entry contract, so this entry equals any Map.Entry with an
 * equal key and value. setValue calls e() on the owner before it writes the new value.
 */
package com.google.android.gms.internal;

import java.util.Map;

final class Il implements Comparable, Map.Entry {
    private Dl c;
    private final Comparable a;
    private Object b;

    Il(Dl dl, Comparable key, Object value) {
        this.c = dl;
        this.a = key;
        this.b = value;
    }

    Il(Dl dl, Map.Entry entry) {
        // Copies the key and value of another entry; a key that is not Comparable makes the cast
        // throw ClassCastException.
        this(dl, (Comparable) entry.getKey(), entry.getValue());
    }

    // Null-safe equality.
    private static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    @Override
    public final int compareTo(Object obj) {
        Il other = (Il) obj;
        // A null key on this side throws NullPointerException.
        return ((Comparable) getKey()).compareTo((Comparable) other.getKey());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        return a(this.a, entry.getKey()) && a(this.b, entry.getValue());
    }

    @Override
    public final Object getKey() {
        return this.a;
    }

    @Override
    public final Object getValue() {
        return this.b;
    }

    @Override
    public final int hashCode() {
        Comparable key = this.a;
        int keyHash = key == null ? 0 : key.hashCode();
        Object value = this.b;
        // For example, key hash 6 and value hash 3 give 6 ^ 3 = 5; a null key or value counts as
        // 0.
        return keyHash ^ (value != null ? value.hashCode() : 0);
    }

    @Override
    public final Object setValue(Object value) {
        // The owner is notified before the write, so if e() throws, the old value stays in place.
        this.c.e();
        Object oldValue = this.b;
        this.b = value;
        return oldValue;
    }

    @Override
    public final String toString() {
        String keyText = String.valueOf(this.a);
        String valueText = String.valueOf(this.b);
        // The capacity is exactly the key text plus "=" plus the value text; for example, key a
        // and value 1 need 3.
        return new StringBuilder(keyText.length() + 1 + valueText.length()).append(keyText).append("=").append(valueText).toString();
    }
}
