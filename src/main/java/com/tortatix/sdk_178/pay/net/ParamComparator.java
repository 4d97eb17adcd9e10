/*
 * Orders map entries by key with String.compareTo, which is case-sensitive and compares UTF-16
 * code units. This gives the signing order used by OrderUrlBuilder.
 */
package com.tortatix.sdk_178.pay.net;

import java.util.Comparator;
import java.util.Map;

final class ParamComparator implements Comparator<Object> {

    final OrderUrlBuilder owner;

    ParamComparator(OrderUrlBuilder builder) {
        owner = builder;
    }

    @Override
    public final int compare(Object entryA, Object entryB) {
        // Both arguments must be Map.Entry objects with String keys; anything else makes the cast
        // throw ClassCastException.
        Map.Entry<String, String> mappingA = (Map.Entry<String, String>) entryA;
        Map.Entry<String, String> mappingB = (Map.Entry<String, String>) entryB;

        return mappingA.getKey().toString()
                .compareTo(mappingB.getKey().toString());
    }
}
