/*
 * The TypeToken subclasses capture the full generic envelope types that Gson needs to parse result
 * as User, Any or a record list.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.SubscribeRecord
import com.tools.pay.entity.User
import com.tools.pay.net.BaseResponse

class UserResponseType : TypeToken<BaseResponse<User>>()

class BaseResponseType : TypeToken<BaseResponse<Any>>()

class ListResponseType : TypeToken<BaseResponse<List<SubscribeRecord>>>()
