package com.telvotor.identify.main.module.classify

/**
 * Passes the token and image string to the API unchanged.
 */
internal suspend fun ClassifyViewModel.fruitClassifyRequest(
    token: String,
    imgString: String
) = api.fruitClassify(token, imgString)
