/*
 * Finds words from an asset's word list in text by testing every substring from each position, up
 * to the longest listed length. The constructor fills the set and maxLength. An unreadable asset
 * leaves the set empty and maxLength at 0, so nothing is ever found.
 */
package com.qualeza.filter;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class SensitivewordFilter {
	Set<String> wordSet = new HashSet<String>();
	int maxLength = 0;

	// 敏感词表：assets/sensitiveword.txt，UTF-8，每行一个词
	public SensitivewordFilter(Context _context) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				_context.getAssets().open("sensitiveword.txt"), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() > 0) {
					wordSet.add(line);
					maxLength = Math.max(maxLength, line.length());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 返回txt中出现的敏感词；同一位置起，类型1取最短的词，类型2取最长的词
	public Set<String> getSensitiveWord(String txt, int matchType) {
		Set<String> found = new LinkedHashSet<String>();
		for (int i = 0; i < txt.length(); i++) {
			String word = null;
			for (int len = 1; len <= maxLength && i + len <= txt.length(); len++) {
				String sub = txt.substring(i, i + len);
				if (wordSet.contains(sub)) {
					word = sub;
					if (matchType == 1) {
						break;
					}
				}
			}
			if (word != null) {
				found.add(word);
				// The scan jumps past a match, so overlapping words are missed: with 赌博 and 博彩
				// listed, 赌博彩 yields only 赌博. Any matchType other than 1 keeps the longest.
				i += word.length() - 1;
			}
		}
		return found;
	}
}
