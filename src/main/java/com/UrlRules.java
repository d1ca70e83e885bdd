/*
 * Two rule sets, baseRules and altRules, each a list of regex patterns sharing one replacement
 * string.
 */
package com;

import java.util.List;

/**
 * URL rewrite rules from the server.
 */
public class UrlRules {

    public Rule baseRules;
    public Rule altRules;

    /** Each pattern (a regex) found in a URL is replaced by replacement. */
    public static class Rule {
        public List<String> patterns;
        public String replacement;
    }
}
