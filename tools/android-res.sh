#!/usr/bin/env bash
# Unpacks the AARs on the class path, merges their res with src/main/res through Debian's aapt into
# target/resources.ap_, writes R.java for the app and every library package, and Robolectric's test_config.
# usage: tools/android-res.sh [application id]: as the Android build does, the packaged manifest names the application
# id (its class names made absolute) and the resource table takes it; R stays in the manifest's package.
set -euo pipefail
T=target; ROOT=$(pwd)
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aars $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
unpack() { # $1 aar list, $2 classes dir
  tr ':' '\n' < "$1" | while read -r aar; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar); d=$T/aars/$name
    if [ ! -e "$d/.unpacked" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
      if [ -d "$d/res" ]; then
        rm -rf "$d"/res/*-v3[0-9]* "$d"/res/*-v3[0-9]-* 2>/dev/null || true
        find "$d/res" -name '*.xml' -path '*values*' -exec perl -0pi -e \
          's#<id name=#<item type="id" name=#g; s#(<attr )format="[^"]*" (name="android:)#$1$2#g; s#(<attr name="android:[^"]*") format="[^"]*"#$1#g; s#<item name="([^"]*)" type="dimen">(\d+)%</item>#<item name="$1" type="dimen" format="fraction">$2%</item>#g; s#<dimen name="([^"]*)">(\d+)%</dimen>#<item name="$1" type="dimen" format="fraction">$2%</item>#g' {} +
        find "$d/res" -name '*.xml' ! -path '*values*' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
      fi
      touch "$d/.unpacked"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
  done
}
unpack $T/aar-main.txt $T/classes
[ -f $T/aar-all.txt ] && unpack <(tr ':' '\n' < $T/aar-all.txt | grep -vxFf <(tr ':' '\n' < $T/aar-main.txt) | paste -sd:) $T/test-classes
S=(); PKGS=(); [ -d src/main/res ] && S=(-S src/main/res)
for aar in $(tr ':' ' ' < $T/aar-main.txt); do
  d=$T/aars/$(basename "$aar" .aar)
  [ -d "$d/res" ] && S+=(-S "$d/res")
  p=$(sed -n "s/.*package=\"\([^\"]*\)\".*/\1/p" "$d/AndroidManifest.xml" 2>/dev/null | head -1 || true)
  [ -n "$p" ] && PKGS+=("$p")
done
EXTRA=$(printf "%s\n" "${PKGS[@]}" com.sydavex com.av.smoothviewpager | sort -u | paste -sd:)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
rm -f $T/resources.ap_
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
sed -e "s#android:name=\"\.#android:name=\"$pkg.#g" -e "s#package=\"$pkg\"#package=\"${1:-$pkg}\"#" src/main/AndroidManifest.xml > $T/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M $T/AndroidManifest.xml -I $FW "${S[@]}" "${A[@]}" --custom-package "$pkg" \
  --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.ap_ || { echo "aapt failed" >&2; exit 1; }
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$ROOT/$T/AndroidManifest.xml
android_resource_apk=$ROOT/$T/resources.ap_
android_custom_package=$pkg
P
