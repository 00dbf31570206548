#!/bin/bash
# Run by Maven at generate-sources: unpacks the AARs that Maven resolved (their jars into the class
# folders), runs Debian's aapt over the app's and the libraries' resources (R sources and the apk
# that Robolectric reads) and writes Robolectric's config.
set -e
t=target
gen=$t/generated-sources/r
mkdir -p $gen $t/aar $t/classes $t/test-classes/com/android/tools
res=()
pkgs=()
for aar in $(tr ':' ' ' < $t/aar-all.txt); do
  d=$t/aar/$(basename "$aar" .aar)
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  out=$t/test-classes
  if grep -qF "$aar" $t/aar-main.txt; then
    out=$t/classes
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $gen \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/app.apk
echo "android_resource_apk=$PWD/$t/app.apk" > $t/test-classes/com/android/tools/test_config.properties
