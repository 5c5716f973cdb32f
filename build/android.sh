#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources).
# 1. Unpacks every AAR that maven-dependency-plugin copied into <build>/aars: its classes.jar and
#    libs/*.jar go into <build>/classes (first on kotlinc's, javac's and surefire's class paths),
#    its res/ is kept for aapt after three fix-ups that Debian's aapt v1 needs.
# 2. Runs aapt on src/main/res with every AAR's res: writes R.java for the app, for each AAR
#    package and for the app's other R packages, and packs the resource apk Robolectric reads.
set -euo pipefail

BUILD="$1"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
AARS="$BUILD/aars"
UNPACKED="$BUILD/aar-unpacked"
CLASSES="$BUILD/classes"
GEN="$BUILD/generated-sources/r"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.dorronor.shbstaff
# R packages the code imports besides its own (the app's ids under other names)
EXTRA_PACKAGES="com.yttongcheng.waimaistaff com.dorronor.gaode_map com.dorronor.map_proxy"

mkdir -p "$UNPACKED" "$CLASSES" "$GEN"

# The support library (and android.arch) first, so that the androidx classes of the same name
# (androidx.versionedparcelable) overwrite its older copies.
for aar in "$AARS"/com.android.support.*.aar "$AARS"/android.arch.*.aar $(ls "$AARS"/*.aar | grep -v -e '/com\.android\.support\.' -e '/android\.arch\.'); do
    name="$(basename "$aar" .aar)"
    dir="$UNPACKED/$name"
    [ -f "$dir/.done" ] && continue
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # SmartRefreshLayout 2.x still names support-library classes
    case "$name" in io.github.scwang90.*)
        python3 "$ROOT/build/jetify.py" "$dir/classes.jar" "$dir/classes-jetified.jar"
        mv "$dir/classes-jetified.jar" "$dir/classes.jar" ;;
    esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$CLASSES"
    done
    if [ -d "$dir/res" ]; then
        # <id name="x"/> -> <item type="id" name="x"/>; no format on android: attributes
        find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g'
        # forward id references
        find "$dir/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    fi
    touch "$dir/.done"
done
rm -f "$CLASSES/META-INF/MANIFEST.MF"

# aapt: app res first (-S order is priority); the support library (only there for Glide 3's
# class references) brings no resources.
res_args=(-S "$ROOT/src/main/res")
packages=""
for dir in "$UNPACKED"/*/; do
    name="$(basename "$dir")"
    case "$name" in com.android.support.*|android.arch.*) continue ;; esac
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && packages="$packages $pkg"
done
packages="$(echo $EXTRA_PACKAGES $packages | tr ' ' '\n' | sort -u | paste -sd: -)"

assets=()
[ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")

aapt package -f -m --auto-add-overlay --no-version-vectors -0 mp3 \
    -M "$ROOT/src/main/AndroidManifest.xml" \
    -I "$FRAMEWORK" \
    -J "$GEN" \
    --extra-packages "$packages" \
    -F "$BUILD/shbstaff.ap_" \
    "${assets[@]}" \
    "${res_args[@]}"
