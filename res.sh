#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar: their classes go into target/classes, their res/
# to aapt, which makes R (the app's and the libraries') and the resource apk that Robolectric loads.
set -e
cd target
mkdir -p classes generated-sources/r aar-unpacked
res=()
for aar in aar/*.aar; do
	dir=aar-unpacked/$(basename "$aar" .aar)
	rm -rf "$dir"
	unzip -q "$aar" -d "$dir"
	if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d classes; fi
	if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
	-A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.apk \
	--extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.compat:android.support.coordinatorlayout
