/*
 * Turns the subscriptions held by SettingsManager into flat ServerEntry records, each with a group
 * name, an external flag, country names read from a flag emoji and a normalized search text.
 * summarize groups these records into a readable list with latencies. pickBestProfile scores the
 * same records against a free-text request by five-character token prefixes plus a latency bonus.
 * Both public methods rebuild the entries on every call, so they always reflect the current
 * settings.
 */
package unnamed;

import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public abstract class ServerSummary {

    /**
     * Returns a fixed placeholder when buildEntries yields nothing, so callers never get an empty
     * string for that case.
     */
    public static String summarize(SettingsManager settings) {
        List<ServerEntry> groupedEntries = buildEntries(settings);
        if (groupedEntries.isEmpty()) return "(серверов нет)";

        StringBuilder builder = new StringBuilder();
        // A LinkedHashMap keeps groups in the order their first entry appears, so the output
        // follows subscription order.
        Map<ChatTurn, List<ServerEntry>> entries = new LinkedHashMap<>();
        for (ServerEntry entry : groupedEntries) {
            String n = entry.name;
            Boolean external = entry.external;
            ChatTurn key = new ChatTurn(n, external);
            entries.computeIfAbsent(key, k -> new ArrayList<>()).add(entry);
        }

        for (Map.Entry<ChatTurn, List<ServerEntry>> group : entries.entrySet()) {
            ChatTurn groupKey = group.getKey();
            List<ServerEntry> items = group.getValue();
            String label;
            String colon;
            boolean isExternal = (Boolean) groupKey.second;
            // External groups get an opening-quote label and no trailing colon, while account
            // groups end with a colon and a newline.
            if (isExternal) {
                label = "Внешний сервер «";
                colon = "";
            } else {
                label = "Аккаунт ";
                colon = ":\n";
            }
            builder.append(label + groupKey.first + colon);

            // Only the entries that CollectionUtils.take returns for a limit of 16 are listed in
            // each group.
            for (ServerEntry entry : (List<ServerEntry>) CollectionUtils.take(items, 16)) {
                Profile profile = entry.profile;
                String country = entry.country;

                builder.append("- ");
                builder.append(profile.remark);
                if (!StringUtils.isBlank(country)) {
                    // The country is added only when it is non-blank and differs from the remark
                    // (ignoring case), so a remark that already names the country is not repeated.
                    if (!StringUtils.equals(profile.remark, country, true)) {
                        builder.append("");
                        builder.append(country);
                    }
                }
                if (!StringUtils.isBlank(profile.protocol)) {
                    builder.append(", ");
                    String lower = profile.protocol;
                    Locale root = Locale.ROOT;
                    root.getClass();
                    builder.append(lower.toLowerCase(root));
                }
                builder.append("");
                long latency = profile.latencyMs;
                // Zero or negative latency counts as not measured, and a text message is written
                // instead of a number.
                if (latency > 0) {
                    builder.append(latency + "");
                } else {
                    String error = "не измерен или нет ответа";
                    builder.append(error);
                }
                builder.append('\n');
            }
        }
        // Trimming drops the newline left after the last entry.
        return StringUtils.trim(builder.toString()).toString();
    }

    public static final ArrayList<ServerEntry> buildEntries(SettingsManager settings) {
        ArrayList<ServerEntry> sloganTags = new ArrayList<>();
        List<SubscriptionItem> subscriptions = settings.getSubscriptionItems();
        for (SubscriptionItem item : subscriptions) {
            String url = item.url;
            // Exact account URLs form the non-external main group. URLs that only start with the
            // account prefix become external groups. Other URLs count as external unless
            // UrlUtils.isInternal accepts them.
            boolean isAccountSub = Equality.areEqual(url, "velius-account:") || Equality.areEqual(url, "velius-account");
            String displayName;
            Boolean isExternal;
            if (isAccountSub) {
                displayName = "Corvane";
                isExternal = false;
            } else if (PrefixUtils.startsWith(url, "velius-account:", false)) {
                displayName = StringUtils.isBlank(item.name) ? "Внешний сервер" : item.name;
                isExternal = true;
            } else {
                displayName = StringUtils.isBlank(item.name) ? "" : item.name;
                isExternal = !UrlUtils.isInternal(url);
            }

            ChatTurn groupInfo = new ChatTurn(displayName, isExternal);
            String groupName = (String) groupInfo.first;
            boolean externalFlag = (Boolean) groupInfo.second;

            List<Profile> profiles = item.profiles;
            for (Profile profile : profiles) {
                // Profiles whose address starts with this prefix are left out of every entry, so
                // they appear in neither the summary nor the search.
                if (PrefixUtils.startsWith(profile.address, "192.0.2.", false)) continue;

                String countryName;
                String englishName;

                String remark = profile.remark;
                remark.getClass();
                int[] codePoints = remark.codePoints().toArray();
                int iPrevIndex = 0;
                String twoLetterCode = null;
                // The loop stops one code point before the end, because each flag needs a second
                // code point after the first.
                int codePointLen = codePoints.length - 1;

                // Find the first pair of regional indicator symbols (a flag) and turn it into a two-letter code
                while (iPrevIndex < codePointLen) {
                    int first = codePoints[iPrevIndex++];
                    // Regional indicators occupy the 26 code points from 0x1F1E6 onward, so a
                    // difference from 0 to 25 means a letter A to Z.
                    int inflated = first - 0x1F1E6;
                    if (inflated >= 0 && inflated < 26) {
                        int second = codePoints[iPrevIndex];
                        int inflated2 = second - 0x1F1E6;
                        if (inflated2 >= 0 && inflated2 < 26) {
                            // 127397 is 0x1F1E6 minus 'A', so subtracting it maps an indicator to
                            // its ASCII letter. For example, the code points 0x1F1E9 and 0x1F1EA
                            // give "DE".
                            char ascii1 = (char) (first - 127397);
                            char ascii2 = (char) (second - 127397);
                            twoLetterCode = "" + ascii1 + ascii2;
                            break;
                        }
                    }
                }

                ChatTurn names;
                if (twoLetterCode == null) {
                    names = new ChatTurn("", "");
                } else if (twoLetterCode.equals("")) {
                    names = new ChatTurn("", "Europe");
                } else {
                    // The two-letter code becomes a region-only Locale, so getDisplayCountry can
                    // give localized and English country names. A remark without a flag gets empty
                    // names.
                    Locale isoCode = new Locale("", twoLetterCode);
                    String ruName = isoCode.getDisplayCountry(new Locale(""));
                    String enName = isoCode.getDisplayCountry(Locale.ENGLISH);
                    names = new ChatTurn(ruName, enName);
                }
                countryName = (String) names.first;
                englishName = (String) names.second;

                String locationType;
                if (externalFlag) {
                    locationType = "внешний сервер external server";
                } else {
                    locationType = "corvane основной";
                }

                // All descriptive fields go into one string, so the search can match a remark,
                // either country name, the protocol, the group or the location words.
                String fullText = profile.remark + " " + countryName + " " + englishName + " " + profile.protocol + " " + groupName + " " + locationType;
                fullText = ServerSummary.normalize(fullText);

                sloganTags.add(new ServerEntry(profile, groupName, externalFlag, countryName, fullText));
            }
        }
        return sloganTags;
    }

    public static final Profile pickBestProfile(SettingsManager settings, String text) {
        // The getClass call fails fast with NullPointerException when text is null.
        text.getClass();
        String normalizedRequest = ServerSummary.normalize(text);
        List<String> targetTokens = new ArrayList<>();
        for (String token : (Iterable<String>) StringUtils.split(normalizedRequest, new char[]{})) {
            // Empty tokens and any token in ignoredWords are dropped before matching.
            if (token.length() > 0 && !ignoredWords.contains(token)) {
                targetTokens.add(token);
            }
        }

        List<String> targetPrefixes = new ArrayList<>(CollectionUtils2.sizeOrDefault(targetTokens, 10));
        for (String token : targetTokens) {
            String resultSlice;
            // Tokens are cut to their first five characters so that different word endings still
            // match. For example, a six-letter token keeps only its first five letters.
            if (token.length() > 5) {
                String cuttined = StringUtils.take(5, token);
                resultSlice = cuttined;
            } else {
                resultSlice = token;
            }
            targetPrefixes.add(resultSlice);
        }

        // A request with no usable tokens matches nothing, and null is returned before the
        // settings are read.
        if (targetPrefixes.isEmpty()) return null;

        List<ServerEntry> candidates = buildEntries(settings);

        ServerEntry bestEntry = null;
        int maxScore = 0;

        for (ServerEntry entry : candidates) {
            String tokensText = entry.text;
            Iterable<String> splitTokens = StringUtils.split(tokensText, new char[]{});

            List<String> candidateTokens = new ArrayList<>(CollectionUtils2.sizeOrDefault(splitTokens, 10));
            for (String token : splitTokens) {
                String cuttedCand = token.length() > 5 ? StringUtils.take(5, token) : token;
                candidateTokens.add(cuttedCand);
            }

            // Candidate tokens are deduplicated, but repeated request prefixes are each counted
            // separately.
            Set<String> candidateSet = CollectionUtils.toSet(candidateTokens);

            // Count request prefixes that match at least one token of the candidate
            int hits = 0;
            if (!targetPrefixes.isEmpty()) {
                for (String prefix : targetPrefixes) {
                    if (candidateSet.isEmpty()) continue;
                    for (String candidateToken : candidateSet) {
                        // A match holds when the candidate token starts with the request prefix,
                        // or when the prefix starts with a candidate token of at least three
                        // characters, which keeps one- and two-letter tokens from matching
                        // broadly.
                        boolean foundMatch = PrefixUtils.startsWith(candidateToken, prefix, false) ||
                                (PrefixUtils.startsWith(prefix, candidateToken, false) && candidateToken.length() >= 3);

                        if (foundMatch) {
                            hits = hits + 1;
                            if (hits < 0) {
                                throw new ArithmeticException("Count overflow has happened.");
                            }
                            // The break counts each request prefix at most once per candidate, so
                            // hits can never exceed the number of prefixes.
                            break;
                        }
                    }
                }
            }

            if (hits == 0) continue;

            // Each hit is worth 100, and matching every prefix adds 1000, so a full match always
            // beats a partial one. For example, with 2 prefixes, 2 hits give 1200 and 1 hit gives
            // 100.
            int bonuses = (hits * 100) + (hits == targetPrefixes.size() ? 1000 : 0);

            // Lower latency gives a small bonus
            long latency = entry.profile.latencyMs;
            int latencyScore = 0;
            if (latency > 0) {
                if (latency > 500) latency = 500L;
                // Latency is capped at 500 ms and inverted into a bonus from 0 to 49. For example,
                // 120 ms gives (500 - 120) / 10 = 38, so latency only breaks ties within the same
                // hit count.
                long inverted = 500 - latency;
                latencyScore = (int) (inverted / 10);
            }

            int totalScore = bonuses + latencyScore;
            // The comparison is strict, so on equal scores the earlier entry in subscription order
            // wins.
            if (totalScore > maxScore) {
                maxScore = totalScore;
                bestEntry = entry;
            }
        }

        // The threshold needs roughly half of the prefixes, rounded up, to hit. For example, 3
        // prefixes give (3 + 1) / 2 * 100 = 200, so one hit plus any latency bonus is not enough.
        int threshold = (targetPrefixes.size() + 1) / 2 * 100;

        ServerEntry resultEntry = bestEntry;
        if (resultEntry != null && maxScore < threshold) {
            resultEntry = null;
        }

        if (resultEntry != null) {
            return resultEntry.profile;
        }
        return null;
    }

    public static String normalize(String text) {
        Locale root = Locale.ROOT;
        root.getClass();

        // Locale.ROOT keeps lowercasing independent of the device locale.
        String lower = text.toLowerCase(root);
        lower.getClass();

        // Folds one character code into another before the two regex passes replace their matches
        // with spaces, and the result is then trimmed.
        String replaceSlash = lower.replace((char) 1105, (char) 1077);
        replaceSlash.getClass();

        Pattern compile = Pattern.compile("");
        compile.getClass();
        String replaceEmoji = compile.matcher(replaceSlash).replaceAll(" ");
        replaceEmoji.getClass();

        Pattern compile2 = Pattern.compile("");
        compile2.getClass();
        String replaceSymbols = compile2.matcher(replaceEmoji).replaceAll(" ");
        replaceSymbols.getClass();

        replaceSymbols = StringUtils.trim(replaceSymbols).toString();

        return replaceSymbols;
    }

    public static final Set<String> ignoredWords;

    static {
        String[] ignoredStrings = new String[]{
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        // Built once at class load and read by pickBestProfile when it filters request tokens.
        ignoredWords = SetUtils.setOf(ignoredStrings);
    }
}
