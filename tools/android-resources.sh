#!/usr/bin/env bash
# Build step run by Maven in the initialize phase:
#  1. lays out target/sources/main: src/main/java and stubs/ as links, less the files that
#     build-excludes.txt names (what can't be made to compile yet; each line a path or a folder
#     under src/main/java, '#' starts a comment);
#  2. unpacks the AARs that maven-dependency-plugin copied (classes.jar onto the class path);
#  3. links the app's and the libraries' resources with Debian's aapt: R.java for the app
#     package, the extra packages and every library, and target/resources.ap_;
#  4. writes the test_config.properties that Robolectric reads.
# Args: <basedir> <app-package> <extra-app-packages, colon separated>
set -euo pipefail
BASE=$1; APP_PKG=$2; EXTRA_APP_PKGS=${3:-}
T=$BASE/target
FRAMEWORK=${AAPT_FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

# 1. sources
rm -rf "$T/sources/main"; mkdir -p "$T/sources/main"
EXCLUDES=$(sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASE/build-excludes.txt" 2>/dev/null | grep -v '^$' || true)
link_tree() { # $1 = source root, $2 = path prefix used for excludes
  (cd "$1" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') | while read -r f; do
    skip=
    while read -r ex; do
      [ -z "$ex" ] && continue
      case "$2$f" in "$ex"|"${ex%/}/"*) skip=1; break;; esac
    done <<< "$EXCLUDES"
    [ -n "$skip" ] && continue
    mkdir -p "$T/sources/main/$(dirname "$f")"
    ln -sf "$1/$f" "$T/sources/main/$f"
  done
}
link_tree "$BASE/src/main/java" ""
[ -d "$BASE/stubs" ] && link_tree "$BASE/stubs" "stubs/"

# 2. AARs
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
RES_ARGS=()
PKGS=()
unpack() { # $1 = aar file, $2 = classes output dir
  local aar=$1 out=$2 name; name=$(basename "$aar" .aar)
  local d="$T/aar/$name"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    # unzip says 11 when an excluded name is not in the jar
    unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d "$out" 2>/dev/null || [ $? -eq 11 ]
  done
  # the support library only serves Glide 3 and material-dialogs: its classes, not its resources
  case "$name" in com.android.support.*|android.arch.*) return 0;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only syntax -> aapt1
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
  local pkg; pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="//;s/"//')
  [ -n "$pkg" ] && PKGS+=("$pkg")
  return 0
}
for aar in "$T"/aars/main/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aars/all/*.aar; do
  [ -f "$T/aars/main/$(basename "$aar")" ] && continue
  unpack "$aar" "$T/test-classes"
done

# 3. resources
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
[ -n "$EXTRA_APP_PKGS" ] && EXTRA="$EXTRA_APP_PKGS:$EXTRA"
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"

# 4. Robolectric's build-system properties
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
P
echo "sources: $(find "$T/sources/main" -type l | wc -l) files; R.java for $APP_PKG and $(echo "$EXTRA" | tr ':' '\n' | wc -l) extra packages"
