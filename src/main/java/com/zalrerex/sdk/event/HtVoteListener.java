/*
 * Told when a vote starts, with its details, and when one is deleted.
 */
package com.zalrerex.sdk.event;

import com.zalrerex.sdk.module.VoteDelEntity;
import com.zalrerex.sdk.module.VoteDetailEntity;

/**
 * 投票
 */
public interface HtVoteListener {
    void voteStart(VoteDetailEntity vote);

    void voteDel(VoteDelEntity vote);
}
