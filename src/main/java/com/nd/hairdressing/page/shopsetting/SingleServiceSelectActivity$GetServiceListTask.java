package com.nd.hairdressing.page.shopsetting;
