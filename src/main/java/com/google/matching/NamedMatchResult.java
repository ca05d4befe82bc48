/*
 * Extends MatchResult with lookups by group name: start and end offsets, group text, the list of
 * names, and a name-to-text map.
 */
package com.google.matching;

import java.util.List;
import java.util.Map;
import java.util.regex.MatchResult;

public interface NamedMatchResult extends MatchResult {
  public int endOf(String groupName);

  public Map<String, String> getNamedGroups();

  public String getNamedGroup(String groupName);

  public int startOf(String groupName);

  public List<String> getGroupNames();
}
