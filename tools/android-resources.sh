#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the support-library AARs that
# maven-dependency-plugin copied to target/aars, puts their classes into target/classes,
# and lets Debian's aapt make the R classes and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
OUT=target/aar-unpacked
mkdir -p "$OUT" target/classes target/generated-sources/r
RES_ARGS=()
PACKAGES="com.wellebex.article:com.wellebex.core:com.wellebex.district:com.wellebex.office:com.wellebex.umeng"
for aar in target/aars/*.aar; do
	name=$(basename "$aar" .aar)
	dir="$OUT/$name"
	if [ ! -d "$dir" ]; then
		mkdir -p "$dir"
		unzip -q -o "$aar" -d "$dir"
	fi
	if [ -f "$dir/classes.jar" ]; then
		unzip -q -n "$dir/classes.jar" -d target/classes
	fi
	if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
		RES_ARGS+=(-S "$dir/res")
		pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
		PACKAGES="$PACKAGES:$pkg"
	fi
done
aapt package -f -m --auto-add-overlay \
	-M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
	-I "$FRAMEWORK" -J target/generated-sources/r -F target/resources.ap_ \
	--custom-package com.wellebex --extra-packages "$PACKAGES"
