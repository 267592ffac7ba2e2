/*
 * Produces a random UUID as 32 lowercase hex characters by stripping the four hyphens from its
 * standard text form.
 */
package com.lannevel.stat.boxtracker.prefs;

import java.util.UUID;

public class UuidGenerator {

    public static String generateUuid() {
        return UUID.randomUUID().toString().trim().replaceAll("-", "");
    }
}
