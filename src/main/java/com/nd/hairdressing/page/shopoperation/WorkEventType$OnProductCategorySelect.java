package com.nd.hairdressing.page.shopoperation;
