/* Part of the music SDK stand-in: the answer class of a request the app never makes; no member is
 * read. */
package com.rich.czlylibary.bean;

public class RecommendAlikeMusicInfo {
}
