package com.jalvedor.app.Sushi.Models;

import com.jalvedor.app.Sushi.response.BaseV2Response;

/** Reply to a profile update, carrying the saved profile. */
public class UserCompleteProfileResp extends BaseV2Response<CompleteProfile> {
}
