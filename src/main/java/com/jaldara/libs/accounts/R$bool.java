package com.jaldara.libs.accounts;
